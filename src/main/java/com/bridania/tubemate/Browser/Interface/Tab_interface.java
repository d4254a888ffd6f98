/*
 * Callback through which a listener deletes the tab with an int id.
 */
package com.bridania.tubemate.Browser.Interface;

public interface Tab_interface {
    void delete_tab(int id);
}
