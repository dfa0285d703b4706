package com.mobile.bonrix.rechargexp.dmrfragments;

/**
 * The first screen of the money-transfer mode: the service grid of DMRHomeFragment.
 */
public class DMRDashboardFragment extends DMRHomeFragment {
}
