/*
 * Base class for the remote data providers; subclasses inherit the protected URL constant.
 */
package com.calvovik.scoreboards.carom.database.remote;

public class BaseDataProvider {
    protected static final String URL = "";
}
