package obvatia.proxy;

public interface IPWBMgr {
}
