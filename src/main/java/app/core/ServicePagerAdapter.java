/*
 * Adapts a NetworkService to ServiceSource.Getter: position 1 uses one static NetworkService
 * accessor, and every other position, negatives included, uses the other.
 */
package app.core;

import anetwork.channel.aidl.NetworkService;

public class ServicePagerAdapter extends ServiceSource.Getter {

    public final NetworkService service;

    public ServicePagerAdapter(NetworkService service) {
        this.service = service;
    }

    @Override
    public ServiceItem get(int position) {
        if (position == 1) {
            return NetworkService.oOooOęoOooOၑę(service);
        } else {
            return NetworkService.oOoooĚoOoooюĚ(service);
        }
    }

}
