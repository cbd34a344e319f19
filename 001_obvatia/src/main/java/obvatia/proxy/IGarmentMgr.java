package obvatia.proxy;

public interface IGarmentMgr {
}
