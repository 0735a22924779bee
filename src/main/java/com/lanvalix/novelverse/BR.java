/*
 * Ids of the binding variables. _all at 0 stands for every variable, and bookInfo and tagName take
 * 1 and 2.
 */
package com.lanvalix.novelverse;

/** Ids of the binding variables of this module's layouts (the mapper's InnerBrLookup names them). */
public class BR {
  public static final int _all = 0;

  public static final int bookInfo = 1;

  public static final int tagName = 2;
}
