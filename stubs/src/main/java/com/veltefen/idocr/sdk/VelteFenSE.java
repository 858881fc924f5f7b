package com.veltefen.idocr.sdk;

public class VelteFenSE {
}
