/*
 * Holds a count and a list of menus. Each menu carries order, flag, id, type and pattern fields
 * plus a list of slider entries, and each slider entry carries image and link strings, names, an
 * id and an order number. All three levels are plain public-field classes whose accessors store
 * values as given, so order, counts and list contents are whatever the caller puts in.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

public class IndexBean {

    /**
     * Named in capitals; java.beans naming keeps the getCOUNT/setCOUNT property as COUNT because
     * its first two letters are uppercase. Nothing compares it with menus.size().
     */
    public int COUNT;
    public List<MenusBean> menus;

    public int getCOUNT() {
        return COUNT;
    }

    public List<MenusBean> getMenus() {
        return menus;
    }

    public void setCOUNT(int COUNT) {
        this.COUNT = COUNT;
    }

    public void setMenus(List<MenusBean> menus) {
        this.menus = menus;
    }

    /**
     * Static nested, built as new IndexBean.MenusBean(). Nothing here sorts menus by displayorder,
     * so any ordering by that field is left to the reader.
     */
    public static class MenusBean {

        public int displayorder;
        /**
         * The boolean fields default to false, and their getters use the is prefix (isHasmore,
         * isIsnew), which gives bean properties hasmore and isnew.
         */
        public boolean hasmore;
        public boolean isnew;
        public int menuid;
        /**
         * menuname, menutype, moretype and pattern are free strings that the class never checks
         * against a set of allowed values.
         */
        public String menuname;
        public String menutype;
        public String moretype;
        public String pattern;
        public int sliderid;
        public int tagid;
        /**
         * Null until set; the getter hands back this same list, not a copy.
         */
        public List<SliderContentBean> sliderContent;

        public int getDisplayorder() {
            return displayorder;
        }

        public boolean isHasmore() {
            return hasmore;
        }

        public boolean isIsnew() {
            return isnew;
        }

        public int getMenuid() {
            return menuid;
        }

        public String getMenuname() {
            return menuname;
        }

        public String getMenutype() {
            return menutype;
        }

        public String getMoretype() {
            return moretype;
        }

        public String getPattern() {
            return pattern;
        }

        public int getSliderid() {
            return sliderid;
        }

        public int getTagid() {
            return tagid;
        }

        public List<SliderContentBean> getSliderContent() {
            return sliderContent;
        }

        public void setDisplayorder(int displayorder) {
            this.displayorder = displayorder;
        }

        public void setHasmore(boolean hasmore) {
            this.hasmore = hasmore;
        }

        public void setIsnew(boolean isnew) {
            this.isnew = isnew;
        }

        public void setMenuid(int menuid) {
            this.menuid = menuid;
        }

        public void setMenuname(String menuname) {
            this.menuname = menuname;
        }

        public void setMenutype(String menutype) {
            this.menutype = menutype;
        }

        public void setMoretype(String moretype) {
            this.moretype = moretype;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }

        public void setSliderid(int sliderid) {
            this.sliderid = sliderid;
        }

        public void setTagid(int tagid) {
            this.tagid = tagid;
        }

        public void setSliderContent(List<SliderContentBean> sliderContent) {
            this.sliderContent = sliderContent;
        }

        public static class SliderContentBean {

            /**
             * The field starts with a capital letter while its accessors are getImgUrl and
             * setImgUrl, so java.beans introspection reports the property as imgUrl, which differs
             * from the field name ImgUrl.
             */
            public String ImgUrl;
            public String albumName;
            public String artistName;
            /**
             * A long that reads 0 when unset. type is a plain string, so nothing here checks what
             * kind of content the id points at.
             */
            public long contentId;
            public String contentTitle;
            public int displayOrder;
            public String linkUrl;
            public String type;

            public String getAlbumName() {
                return albumName;
            }

            public String getArtistName() {
                return artistName;
            }

            public long getContentId() {
                return contentId;
            }

            public String getContentTitle() {
                return contentTitle;
            }

            public int getDisplayOrder() {
                return displayOrder;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getType() {
                return type;
            }

            public void setAlbumName(String albumName) {
                this.albumName = albumName;
            }

            public void setArtistName(String artistName) {
                this.artistName = artistName;
            }

            public void setContentId(long contentId) {
                this.contentId = contentId;
            }

            public void setContentTitle(String contentTitle) {
                this.contentTitle = contentTitle;
            }

            public void setDisplayOrder(int displayOrder) {
                this.displayOrder = displayOrder;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
