/*
 * Callback that a tab list raises after a tab row has been deleted.
 */
package com.bridania.tubemate.Browser.Tab;

public interface tab_clicklishner {
     void deletetab();
}
