/*
 * Empty class; AppData keeps an instance of it in its clientListener field.
 */
package com.ralrebex.localserver.model;

public class AppStateListener {
}
