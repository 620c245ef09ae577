-- Stand-in for the store's LAN SQL Server database (shared/server-api.md section 6): the tables
-- and columns that the app's JDBC statements use, for H2 in MSSQLServer mode.
-- The app binds a null text field as '' (never NULL); H2 turns '' into neither a number nor a
-- date, so the app's text fields (times included) are varchar columns here.

CREATE TABLE IF NOT EXISTS [t_sale_master] (
  [id] int IDENTITY (1, 1) NOT NULL PRIMARY KEY,
  [sid] int NULL, [spid] int NULL, [billno] varchar(30) NULL, [payid] int NULL,
  [tableid] int NULL, [tableno] varchar(10) NULL, [personnum] int NULL, [operid] int NULL,
  [opercode] varchar(23) NULL, [amt] decimal(10, 4) NULL, [dscamt] decimal(10, 4) NULL,
  [serviceamt] decimal(10, 4) NULL, [otheramt] decimal(10, 4) NULL, [rramt] decimal(10, 4) NULL,
  [togoflag] int NULL, [wdate] varchar(30) NULL, [memberid] int NULL, [createtime] varchar(30) NULL,
  [upflag] int NULL, [handoverflag] int NULL, [dscid] int NULL, [dscoperid] int NULL,
  [discount] int NULL, [suspendflag] int NULL, [presentamt] decimal(10, 4) NULL,
  [saletype] int NULL, [addamt] decimal(10, 4) NULL, [togouser] varchar(15) NULL,
  [takeout] int NULL, [takeoutorder] varchar(30) NULL, [deliveramt] decimal(10, 4) NULL,
  [packageamt] decimal(10, 4) NULL, [refundbillno] varchar(30) NULL,
  [hangdishflag] int NULL, [printcount] int NULL, [uniontableid] int NULL,
  [uniontableno] varchar(10) NULL, [localbillno] varchar(30) NULL, [thirdorderid] varchar(30) NULL
);

CREATE TABLE IF NOT EXISTS [t_sale_detail] (
  [id] int IDENTITY (1, 1) NOT NULL PRIMARY KEY,
  [sid] int NULL, [spid] int NULL, [masterid] int NULL, [productid] int NULL,
  [unit] varchar(24) NULL, [specid] int NULL, [qty] decimal(10, 2) NULL, [subqty] decimal(10, 2) NULL,
  [priceorg] decimal(10, 2) NULL, [price] decimal(10, 2) NULL, [discount] decimal(10, 2) NULL,
  [disoperid] int NULL, [amt] decimal(10, 2) NULL, [dscamt] decimal(10, 2) NULL,
  [otheramt] decimal(10, 2) NULL, [rramt] decimal(10, 2) NULL, [suitflag] int NULL,
  [suitid] int NULL, [suitgroupid] int NULL, [presentoperid] int NULL, [presenttime] varchar(30) NULL,
  [presentflag] int NULL, [machno] varchar(10) NULL, [operid] int NULL,
  [saleductamt] decimal(10, 2) NULL, [togoductamt] decimal(10, 2) NULL, [createtime] varchar(30) NULL,
  [cancelid] int NULL, [canceltime] varchar(30) NULL, [curflag] int NULL, [editnumflag] int NULL,
  [favourid] int NULL, [favourflag] int NULL, [specpriceflag] int NULL, [typeid] int NULL,
  [presentamt] decimal(10, 2) NULL, [addamt] decimal(10, 2) NULL, [deliveramt] decimal(10, 2) NULL,
  [packageamt] decimal(10, 2) NULL, [sqlflag] int NULL, [printflag] int NULL, [originalflag] int NULL,
  [productname] varchar(30) NULL, [dscflag] int NULL, [datatype] int NULL
);

CREATE TABLE IF NOT EXISTS [t_sale_memo] (
  [id] int IDENTITY (1, 1) NOT NULL PRIMARY KEY,
  [masterid] int NULL, [detailid] int NULL, [productid] int NULL, [memoid] int NULL,
  [memoname] varchar(20) NULL, [itype] int NULL, [price] decimal(10, 2) NULL
);

CREATE TABLE IF NOT EXISTS [t_product_warn] (
  [id] int IDENTITY (1, 1) NOT NULL PRIMARY KEY,
  [sid] int NULL, [spid] int NULL, [productid] int NULL, [specid] int NULL,
  [warnqty] decimal(10, 2) NULL, [saleqty] decimal(10, 2) NULL, [updateid] int NULL,
  [updatetime] varchar(30) NULL
);

-- one bill counter row per machine (sid, spid, machid)
CREATE TABLE IF NOT EXISTS [t_sale_billno] (
  [id] int IDENTITY (1, 1) NOT NULL PRIMARY KEY,
  [sid] int NULL, [spid] int NULL, [machid] int NULL, [wdate] varchar(30) NULL, [billno] int NULL
);
