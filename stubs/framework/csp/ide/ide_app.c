/* Stand-in framework content for tests and runs: a source file the IDE launcher's device adds to
   the project. */
void ide_app_initialize(void)
{
}
