// Stand-in for the DSJ LAN P2P SDK's com.dsj.lan.p2pmanager.p2pentity.P2PFileInfo (vendor SDK, not served by any
// registry): the file entry of a LAN transfer. The app names it only as the element type of a list.
package com.dsj.lan.p2pmanager.p2pentity;

public class P2PFileInfo {
}
