package app.ui;

import androidx.fragment.app.FragmentManager;
/**
 * Adds no behavior of its own over FragmentManager.
 */
public class SimpleFragmentTransactor extends FragmentManager {

}
