// Stand-in for an AppLovin SDK internal: the thread factory of the download executor.
package com.applovin.impl.communicator;

import java.util.concurrent.ThreadFactory;

public class a_2 implements ThreadFactory {

    public a_2(int kind) {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
