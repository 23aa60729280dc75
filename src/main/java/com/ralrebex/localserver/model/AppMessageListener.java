/*
 * Empty class; AppData keeps an instance of it in its serverListener field.
 */
package com.ralrebex.localserver.model;

public class AppMessageListener {
}
