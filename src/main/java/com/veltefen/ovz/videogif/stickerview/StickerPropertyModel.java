package com.veltefen.ovz.videogif.stickerview;

/**
 * The properties of a sticker on the video; VideoEditActivity creates one per sticker.
 */
public class StickerPropertyModel {
}
