package com.quavador.dca.entity.contacts;

/**
 * Body of adding a contact.
 */
public class ContactAddRequest {
}
