package com.pelletec.kadoapps;

/**
 * Written by hand in place of the data-binding compiler's output: the ids of the bindable
 * properties (AgeCalculatorBindingImpl and SignsFragmentBinding read 0 and 1).
 */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;
}
