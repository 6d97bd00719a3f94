/*
 * Pairs the listener that the user callbacks report to with a fresh UserRemoteDataSource, so one
 * object supplies both the transport and the reply target.
 */
package app.user.callback;

import app.user.remote.UserRemoteDataSource;
import app.network.AdapterCallback;
import app.network.ApiMarker;

public class UserRequestHolder implements ApiMarker {

    public AdapterCallback dispatcher;
    public UserRemoteDataSource api;

    public UserRequestHolder(AdapterCallback triggerCallback) {
        this.dispatcher = triggerCallback;//观测者
        this.api = new UserRemoteDataSource();
    }
}
