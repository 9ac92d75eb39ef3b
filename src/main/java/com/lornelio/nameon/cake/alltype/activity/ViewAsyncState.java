package com.lornelio.nameon.cake.alltype.activity;

/**
 * The states of DynamicTemplateView's render task.
 */
public enum ViewAsyncState {
    INITIALIZED, ISRUNNING, COMPLETE, CANCELLED, DETACHEDFROMWINDOW
}
