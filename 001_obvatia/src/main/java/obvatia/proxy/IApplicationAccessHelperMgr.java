package obvatia.proxy;

public interface IApplicationAccessHelperMgr {
}
