// Declaration-level stand-in for the library-internal thread factory used by app/executor/ExecutorHolder.
package com.applovin.impl.communicator;

import java.util.concurrent.ThreadFactory;

public final class a_2 implements ThreadFactory {

    public a_2(int kind) {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return null;
    }

}
