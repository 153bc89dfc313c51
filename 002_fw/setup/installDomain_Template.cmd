@ECHO OFF
REM Writes the silent script that creates the domain and runs the configuration wizard with it.
REM BEA_HOME must be set; TEMPLATE_HOME and TEMPLATE_FILENAME name the domain template to read.
SET TEMPLATE_HOME=%BEA_HOME%\weblogic81\common\templates\domains
SET TEMPLATE_FILENAME=wls.jar
SET SOUT=createDomain.txt
@domainCreationScript@
CALL %BEA_HOME%\weblogic81\common\bin\config.cmd -mode=silent -silent_script=%SOUT%
