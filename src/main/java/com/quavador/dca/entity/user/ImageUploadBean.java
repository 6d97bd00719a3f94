package com.quavador.dca.entity.user;

/**
 * Reply to an image upload.
 */
public class ImageUploadBean {
}
