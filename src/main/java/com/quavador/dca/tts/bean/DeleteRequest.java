package com.quavador.dca.tts.bean;

/**
 * Body of deleting copied voices.
 */
public class DeleteRequest {
}
