package obvatia.server;

import obvatia.proxy.IAppServerMgr;
import obvatia.proxy.IApplicationAccessHelperMgr;
import obvatia.proxy.IApplicationAccessMgr;
import obvatia.proxy.IConfigurationMgr;
import obvatia.proxy.IConfigurationMgrHelper;
import obvatia.proxy.IContractMgr;
import obvatia.proxy.ICustomerMgr;
import obvatia.proxy.IDeliveryMgr;
import obvatia.proxy.IGarmentMgr;
import obvatia.proxy.IPWBMgr;
import obvatia.proxy.IPlantMgr;
import obvatia.proxy.IProductMgr;
import obvatia.proxy.IScanMgr;

/**
 * Stand-in for the application server's client API (server.jar, the class that
 * VersionEnum.SERVER_API names): one object serves every manager, in this process, over the
 * store loaded from data.txt.
 */
public class ServerAPI extends ScanServer implements IAppServerMgr, IApplicationAccessMgr,
		IApplicationAccessHelperMgr, IConfigurationMgr, IConfigurationMgrHelper, IContractMgr, ICustomerMgr,
		IDeliveryMgr, IGarmentMgr, IPWBMgr, IPlantMgr, IProductMgr, IScanMgr {
}
