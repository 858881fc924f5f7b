package com.tencent.mm.opensdk.constants;

public class ConstantsAPI {
}
