package com.lornelio.nameon.cake.alltype.activity;

import java.io.Serializable;

/**
 * The serialized form that BirthdateWisheshAdapter reads back from a file.
 */
public class BitmapDataObject implements Serializable {
}
