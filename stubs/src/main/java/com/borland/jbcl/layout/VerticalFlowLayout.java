package com.borland.jbcl.layout;

/**
 * Stand-in for JBuilder's jbcl.jar layout (not served by the registry): the TS start-up's library
 * check only loads this class and reads its package's version from server.jar's manifest.
 */
public class VerticalFlowLayout {
}
