/*
 * Request body with optional phone and address fields, all filled in by the caller after
 * construction.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class AddUserOptionalInfoRequest {

    public String phoneNumber;
    public String address;
    public String province;
    public String district;
    public String postalCode;
}
