package com.quavador.dca;

import java.io.IOException;

/**
 * Raw HTTP listener: the status code and the unparsed body, or the transport error.
 */
public interface DcaListener {

    void onResult(int httpCode, String body);

    void onFailure(IOException e);
}
