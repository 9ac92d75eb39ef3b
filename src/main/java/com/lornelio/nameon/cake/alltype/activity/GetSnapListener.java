/*
 * A callback interface with one method that takes two ints and a string.
 */
package com.lornelio.nameon.cake.alltype.activity;

public interface GetSnapListener {
    public void onSnapFilter(int paramInt1, int paramInt2, String paramString);
}
