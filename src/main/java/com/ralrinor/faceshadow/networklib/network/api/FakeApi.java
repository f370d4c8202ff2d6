package com.ralrinor.faceshadow.networklib.network.api;

/**
 * Sample API answered on the device without a server; Network.getFakeApi() hands out one instance.
 */
public class FakeApi {
}
