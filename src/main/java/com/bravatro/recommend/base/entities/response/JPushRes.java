/*
 * A Serializable holder for two strings, URL and PAGETYPE.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;

public class JPushRes implements Serializable{

    public String URL;
    public String PAGETYPE;
}
