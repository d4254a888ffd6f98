package com.bridania.tubemate.lisner;

/**
 * Callback from the site list of ManageSite.
 */
public interface SitelistCliclLisner {
    void onClick(String page_name);
}
