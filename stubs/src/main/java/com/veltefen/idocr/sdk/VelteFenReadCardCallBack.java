package com.veltefen.idocr.sdk;

public class VelteFenReadCardCallBack {
}
