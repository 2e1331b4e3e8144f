package com.NorleLia.BusNew.Bus_ResponseBean;

/**
 * Return type of a BUS_APIService method that no screen calls.
 */
public class GetExtraChargesResponseBean {
}
