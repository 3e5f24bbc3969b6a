package com.evronor.tupVision.dev_adapter;

/**
 * One row of the address list: the postal code and the address text.
 */
public class AddressItem {
    private String post;
    private String address;

    public AddressItem(String post, String address) {
        this.post = post;
        this.address = address;
    }

    public String getPost() {
        return post;
    }

    public String getAddress() {
        return address;
    }
}
