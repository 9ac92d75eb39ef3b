package com.lornelio.nameon.cake.photooncake;

import com.lornelio.nameon.cake.nameoncake.NameOncakeDetail;

/**
 * One row of the card list: the same row as the cake list's.
 */
public class PhotoOncakeDetail extends NameOncakeDetail {
}
