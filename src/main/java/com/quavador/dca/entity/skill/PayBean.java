/*
 * Describes a purchasable item and the request for buying it: the outer bean carries display
 * fields, an ExtraBean with resType and source, a list of GoodsBean price options and a PayBody.
 * PayBody is the one part with behavior, turning its five fields into a JSON string through
 * org.json. All fields are public and mirrored by getters and setters with no validation. A caller
 * fills a PayBody through its setters, then calls toJSONString to get its JSON text.
 */
package com.quavador.dca.entity.skill;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * status and mediaType default to 0 and every reference field to null, including goods, so a fresh
 * instance returns null from getGoods().
 */
public class PayBean {

    public int status;
    public String title;
    public String album;
    public String keyword;
    public int mediaType;
    public String imageUrl;
    public String imageUrlLarge;
    public ExtraBean extra;
    public PayBody body;
    public String linkUrl;
    /**
     * List of GoodsBean options; the getter returns this same reference, not a copy.
     */
    public List<GoodsBean> goods;

    public String getAlbum() {
        return album;
    }

    public PayBody getBody() {
        return body;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageUrlLarge() {
        return imageUrlLarge;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setBody(PayBody body) {
        this.body = body;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageUrlLarge(String imageUrlLarge) {
        this.imageUrlLarge = imageUrlLarge;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Holds two string tags with no behavior; both stay null until set.
     */
    public static class ExtraBean {

        public String resType;
        public String source;

        public String getResType() {
            return resType;
        }

        public String getSource() {
            return source;
        }

        public void setResType(String resType) {
            this.resType = resType;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }

    /**
     * buyCount is an int, so it always reaches the JSON output, while String fields left null do
     * not.
     */
    public static class PayBody {

        public int buyCount;
        public String url;
        public String channel;
        public String deviceId;
        public String goodsId;

        public int getBuyCount() {
            return buyCount;
        }

        public String getChannel() {
            return channel;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getUrl() {
            return url;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Builds a new JSONObject on every call, so setter changes show up in the next result. In
         * org.json, put with a null value removes the key, so an unset channel, deviceId, goodsId
         * or url is left out; with only goodsId "g1" set and buyCount 2, the result holds just
         * goodsId and buyCount.
         */
        public String toJSONString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("channel", channel);
                jsonObject.put("deviceId", deviceId);
                jsonObject.put("goodsId", goodsId);
                jsonObject.put("buyCount", buyCount);
                jsonObject.put("url", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    /**
     * One purchase option: price is a double, priceType, goodsType and id are plain ints with no
     * meaning enforced here, and expiryDate is kept as an unparsed String.
     */
    public static class GoodsBean {

        public int priceType;
        public String expiryDate;
        public double price;
        public int id;
        public int goodsType;
        public String displayName;
        public String description;

        public String getDescription() {
            return description;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public int getId() {
            return id;
        }

        public double getPrice() {
            return price;
        }

        public int getPriceType() {
            return priceType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }
    }
}
