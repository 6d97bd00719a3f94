/*
 * Holds ten entries for an about screen. Nine of them are typed Object, so each can hold any value
 * and must be type-checked before use. Only shopLink is a String. Apart from getters and setters,
 * the only method is a toString that prints every field.
 */
package com.quavador.dca.entity.user;

public class AboutUsBean {

    /**
     * Like the eight Object fields after it, this can hold a string, a map, a list or null, and
     * nothing here converts it.
     */
    public Object hardwareInformation;
    public Object useGuide;
    public Object secrecyProtocol;
    public Object userProtocol;
    public Object commonProblem;
    public Object contactUs;
    public Object serviceProtocol;
    public Object companyProcurement;
    public Object adCooperation;
    /**
     * The only field with a fixed type, so it can be used as text without a cast.
     */
    public String shopLink;

    public Object getAdCooperation() {
        return adCooperation;
    }

    public Object getCommonProblem() {
        return commonProblem;
    }

    public Object getCompanyProcurement() {
        return companyProcurement;
    }

    public Object getContactUs() {
        return contactUs;
    }

    public Object getHardwareInformation() {
        return hardwareInformation;
    }

    public Object getSecrecyProtocol() {
        return secrecyProtocol;
    }

    public Object getServiceProtocol() {
        return serviceProtocol;
    }

    public String getShopLink() {
        return shopLink;
    }

    public Object getUseGuide() {
        return useGuide;
    }

    public Object getUserProtocol() {
        return userProtocol;
    }

    public void setAdCooperation(Object adCooperation) {
        this.adCooperation = adCooperation;
    }

    public void setCommonProblem(Object commonProblem) {
        this.commonProblem = commonProblem;
    }

    public void setCompanyProcurement(Object companyProcurement) {
        this.companyProcurement = companyProcurement;
    }

    public void setContactUs(Object contactUs) {
        this.contactUs = contactUs;
    }

    public void setHardwareInformation(Object hardwareInformation) {
        this.hardwareInformation = hardwareInformation;
    }

    public void setSecrecyProtocol(Object secrecyProtocol) {
        this.secrecyProtocol = secrecyProtocol;
    }

    public void setServiceProtocol(Object serviceProtocol) {
        this.serviceProtocol = serviceProtocol;
    }

    public void setShopLink(String shopLink) {
        this.shopLink = shopLink;
    }

    public void setUseGuide(Object useGuide) {
        this.useGuide = useGuide;
    }

    public void setUserProtocol(Object userProtocol) {
        this.userProtocol = userProtocol;
    }

    @Override
    public String toString() {
        // The Object fields are joined with String.valueOf, so a null shows as null and a map or
        // list shows in its own toString form.
        return "AboutUsBean{" +
                "hardwareInformation=" + hardwareInformation +
                ", useGuide=" + useGuide +
                ", secrecyProtocol=" + secrecyProtocol +
                ", userProtocol=" + userProtocol +
                ", commonProblem=" + commonProblem +
                ", contactUs=" + contactUs +
                ", serviceProtocol=" + serviceProtocol +
                ", companyProcurement=" + companyProcurement +
                ", adCooperation=" + adCooperation +
                ", shopLink='" + shopLink + '\'' +
                '}';
    }
}
