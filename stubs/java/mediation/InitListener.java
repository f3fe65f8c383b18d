// Stand-in for the ad SDK's adapter initialization listener: the type
// FileInfo.initialize takes and ArgAdapter is; no member of it is called.
package mediation;

public interface InitListener {
}
