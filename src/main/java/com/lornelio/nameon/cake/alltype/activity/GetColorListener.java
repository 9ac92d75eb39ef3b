/*
 * A callback that receives a colour together with a name and a position.
 */
package com.lornelio.nameon.cake.alltype.activity;

public interface GetColorListener {
    public void onColor(int color, String colname, int pos);
}
