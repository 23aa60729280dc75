// Stand-in for Alibaba anet's anet.channel.request.Cancelable (network SDK): a request that can be cancelled.
package anet.channel.request;

public interface Cancelable {
    void cancel();
}
