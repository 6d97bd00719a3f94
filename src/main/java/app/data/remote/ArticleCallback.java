/*
 * Relays an article response, tagged with its requestId, to the owner's AdapterCallback;
 * completion goes to onItemInserted, and an error goes to onItemRemoved with the Throwable
 * dropped.
 */
package app.data.remote;

import com.dradato.star.discover.entity.ArticleEntity;

import app.network.SimpleCallback;

public class ArticleCallback extends SimpleCallback {
    public final DeviceManager2 owner;
    public final int requestId;

    public ArticleCallback(DeviceManager2 deviceManager2, int requestId) {
        this.owner = deviceManager2;
        this.requestId = requestId;
    }

    public void onSuccess(Object response) {
        // Any other non-null type throws ClassCastException; null is passed on as null.
        ArticleEntity articleEntity = (ArticleEntity) response;
        this.owner.callback.onItemBound(articleEntity, this.requestId);
    }

    public void onFinish() {
        this.owner.callback.onItemInserted(this.requestId);
    }

    public void onError(Throwable th) {
        this.owner.callback.onItemRemoved(this.requestId);
    }
}
