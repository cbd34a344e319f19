package obvatia.proxy;

public interface IScanMgr {
}
