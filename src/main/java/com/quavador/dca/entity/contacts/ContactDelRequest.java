package com.quavador.dca.entity.contacts;

/**
 * Body of deleting a contact.
 */
public class ContactDelRequest {
}
