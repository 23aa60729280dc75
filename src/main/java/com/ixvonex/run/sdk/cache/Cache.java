/*
 * Holds one static, mutable list of P2PFileInfo entries that every caller shares.
 */
package com.ixvonex.run.sdk.cache;

import com.dsj.lan.p2pmanager.p2pentity.P2PFileInfo;

import java.util.ArrayList;
import java.util.List;

public class Cache {

    public static List<P2PFileInfo>selectedList = new ArrayList<>();
}
