package com.example.jiuji.goldenspot;

import backend.Backend;

/**
 * What the tests share: the backend stand-in, started once for the whole run.
 */
public class Steps {

    private static Backend backend;

    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.start();
        }
        return backend;
    }
}
