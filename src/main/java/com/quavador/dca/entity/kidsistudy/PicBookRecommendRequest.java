package com.quavador.dca.entity.kidsistudy;

/**
 * Body of a picture book recommendation query.
 */
public class PicBookRecommendRequest {
}
