package com.quavador.dca.qa.bean;

/**
 * Reply to initialising custom Q&A.
 */
public class QaInitResult {
}
