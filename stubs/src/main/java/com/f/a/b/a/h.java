// Stand-in for universal-image-loader under its obfuscated names (com.f.a.*), handing on to the served
// universal-image-loader: the order loading tasks run in (QueueProcessingType).
package com.f.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum h {
    LIFO(QueueProcessingType.LIFO);

    private final QueueProcessingType served;

    h(QueueProcessingType served) {
        this.served = served;
    }

    public QueueProcessingType served() {
        return served;
    }
}
