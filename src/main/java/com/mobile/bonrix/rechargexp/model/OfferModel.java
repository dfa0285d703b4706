/*
 * Holds one offer item as ten String fields with plain accessors that neither validate nor
 * convert. MinQty and the other numeric-looking fields are text, and any field left unset reads as
 * null.
 */
package com.mobile.bonrix.rechargexp.model;

public class OfferModel {

    private String Id;
    private String ItemName;
    private String ItemDescription;
    private String ItemUrl;
    private String ItemImage;
    /**
     * Price is a String, so Double.parseDouble or BigDecimal is needed before arithmetic. Either
     * of those throws on a null Price.
     */
    private String Price;
    private String SellerName;
    private String MinQty;
    private String OfferState;
    /**
     * IsActive is text, not a boolean. Boolean.parseBoolean returns false for anything but a
     * case-insensitive "true", and that includes null.
     */
    private String IsActive;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemDescription() {
        return ItemDescription;
    }

    public void setItemDescription(String itemDescription) {
        ItemDescription = itemDescription;
    }

    public String getItemUrl() {
        return ItemUrl;
    }

    public void setItemUrl(String itemUrl) {
        ItemUrl = itemUrl;
    }

    public String getItemImage() {
        return ItemImage;
    }

    public void setItemImage(String itemImage) {
        ItemImage = itemImage;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getSellerName() {
        return SellerName;
    }

    public void setSellerName(String sellerName) {
        SellerName = sellerName;
    }

    public String getMinQty() {
        return MinQty;
    }

    public void setMinQty(String minQty) {
        MinQty = minQty;
    }

    public String getOfferState() {
        return OfferState;
    }

    public void setOfferState(String offerState) {
        OfferState = offerState;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }
}
