package com.external.lib;

public class ResponseHandler {
}
